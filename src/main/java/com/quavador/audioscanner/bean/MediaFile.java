/*
 * Describes one audio file by its full path, file name, base name, extension and display name,
 * plus an optional TrackInfo. Instances come only from Builder.build(), because both constructors
 * are private. After building, only the metadata can be replaced, since every other setter is
 * private. isEmpty and matches decide identity mainly from the path, and fall back to the file
 * name or base name only when neither side has a path.
 */
package com.quavador.audioscanner.bean;

import android.text.TextUtils;

public   class MediaFile extends BaseMetadata<MediaFile>{

    public String getExtension() {
        return extension;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getBaseName() {
        return baseName;
    }

    public TrackInfo getMetadata() {
        return metadata;
    }

    public String getDisplayName() {
        return displayName;
    }

    private void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    private void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    private void setExtension(String extension) {
        this.extension = extension;
    }

    public void setMetadata(TrackInfo metadata) {
        this.metadata = metadata;
    }

    private String displayName;
    private String filePath; // full path
    private String fileName; // fileName
    private String baseName;
    private String extension;
    private TrackInfo metadata;


    /**
     * Each setter writes one field and none reads another, so the order of these calls does not
     * matter.
     */
    private MediaFile(String displayName, String filePath, String fileName, String extension, String name, TrackInfo metadata ){
        setDisplayName(displayName);
        setMetadata(metadata);
        setFilePath(filePath);
        setBaseName(name);
        setFileName(fileName);
        setExtension(extension);
    }

    /**
     * Reads the builder's fields once, at build time, so later with... calls on the same Builder
     * do not reach instances already built.
     */
    private MediaFile(Builder builder){
        this(builder.displayName,builder.filePath,builder.fileName,builder.extension, builder.baseName,builder.metadata);
    }

    /**
     * 判断 FilePath baseName fileName 是否都为空。
     * @return
     */
    @Override
    public boolean isEmpty() {
        // True only when filePath, baseName and fileName are all null or empty; an item that has
        // only an extension or a display name still counts as empty.
        return TextUtils.isEmpty(filePath) && TextUtils.isEmpty(baseName) && TextUtils.isEmpty(fileName);
    }

    /**
     * 是否已有 metadata 信息。
     *
     * @return
     */
    public boolean hasMetadata() {

        // Requires a TrackInfo that hasInfo() accepts: both title and artist, or a non-empty extra
        // list. A TrackInfo with only a title returns false here.
        if ( getMetadata() !=null && getMetadata().hasInfo() ) {
            return true;
        }
        return false;
    }


    /**
     * 比较两个文件是否相同：
     * 1. 任一文件为空时算不同。
     * 2. 两个文件的 filePath 都为空时，fileName 都不为空且相同，或者 baseName 都不为空且相同，算相同；
     * 3. 否则只比较 filePath：都不为空且相同时算相同，其他字段不参与比较。
     *
     * @param other
     * @return
     */
    @Override
    public boolean matches(MediaFile other) {
        if(isEmpty() || other.isEmpty() || other.isEmpty() || isEmpty()) {
            return false;
        }


        // Names are compared only when both paths are empty. Example: two path-less files with
        // fileName a.mp3 match. If one side has /m/a.mp3 and the other has no path, the else
        // branch runs and fails, because the second path is empty.
        if(TextUtils.isEmpty(this.getFilePath()) && TextUtils.isEmpty(other.getFilePath())){

            if( !TextUtils.isEmpty(this.getFileName()) && !TextUtils.isEmpty(other.getFileName()) && this.getFileName().equals(other.getFileName())){
                return  true;
            }

            else if( !TextUtils.isEmpty(this.getBaseName()) && !TextUtils.isEmpty(other.getBaseName()) && this.getBaseName().equals(other.getBaseName())){
                return  true;
            }


        }else{

            //filePath 都不为空
            if( !TextUtils.isEmpty(this.getFilePath()) && !TextUtils.isEmpty(other.getFilePath()) && this.getFilePath().equals(other.getFilePath()) ){
                return  true;

            }
        }

        return  false;
    }

    @Override
    public String toString() {
        // Prints the path, or the base name when there is no path, under the same fileName label.
        return "fileName: " +( TextUtils.isEmpty(getFilePath()) ? getBaseName() :getFilePath()) +" , metadata " + metadata + " \n";
    }

    /**
     * Fields are set through chained with... calls; any field left unset stays null in the built
     * MediaFile.
     */
    public static class Builder {

        private String extension;
        private String filePath;
        private String fileName;
        private String baseName;
        private String displayName;
        private TrackInfo metadata;

        public Builder withFilePath(String filePath){
            this.filePath = filePath;
            return this;
        }

        public Builder withFileName(String fileName){
            this.fileName = fileName;
            return this;
        }

        public Builder withBaseName(String baseName){
            this.baseName = baseName;
            return this;
        }

        public Builder withMetadata(TrackInfo metadata){
            this.metadata = metadata;
            return this;
        }

        public Builder withExtension(String  extension){
          this.extension=extension;
            return this;
        }

        /**
         * Unlike the with... methods, this returns nothing, so it cannot be chained and must be
         * called as its own statement before build().
         */
        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Each call makes a new MediaFile from the builder's current fields, so one Builder can
         * produce several instances.
         */
        public MediaFile build(){
            return  new MediaFile(this);
        }

    }


}
