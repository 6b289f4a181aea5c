// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): an artist entry of the catalogue.
package cn.zenrevik.autosdk;

public class ArtistItem extends QukuList {
    private String artist;

    public ArtistItem() {
        super("Artist");
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
