// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): song picture load listener.
package cn.zenrevik.autosdk.api;

import android.graphics.Bitmap;

import cn.zenrevik.base.bean.Music;

public interface OnGetSongImgListener {
    void sendSyncNotice_HeadPicStart(Music music);

    void sendSyncNotice_HeadPicFailed(Music music);

    void sendSyncNotice_HeadPicNone(Music music);

    void sendSyncNotice_HeadPicFinished(Music music, Bitmap bitmap);
}
