// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): a song its AIDL passes.
package cn.zenrevik.base.bean;

parcelable Music;
