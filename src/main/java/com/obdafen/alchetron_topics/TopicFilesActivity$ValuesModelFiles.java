package com.obdafen.alchetron_topics;

/**
 * Row model for one topic file. All fields are set once in the constructor and have no setters.
 * equals and hashCode are not overridden, so comparison is by identity.
 */
public class TopicFilesActivity$ValuesModelFiles
{
    final TopicFilesActivity activity;
    private String bigPictureFileUrl;
    private String createdDate;
    private String displayableTopicCommentCount;
    private String displayableVolts;
    private String fileId;
    private String fileLabel;
    private String fileName;
    private String fileNameForDelete;
    private String fileTitle;
    private String fileTypeId;
    private String flag;
    private String hadooppath;
    private String searchUserid;
    private String topicId;
    private String visibility;
    private String volts;
    
    /**
     * Argument order differs from field order: label, topicId, displayableVolts, visibility,
     * comment count, fileTypeId, fileName, bigPictureFileUrl, flag, volts, fileId, createdDate,
     * fileTitle, fileNameForDelete, hadooppath, searchUserid. All are Strings, so a swapped
     * argument still compiles but mislabels data.
     */
    public TopicFilesActivity$ValuesModelFiles(final TopicFilesActivity activity, final String fileLabel, final String topicId, final String displayableVolts, final String visibility, final String displayableTopicCommentCount, final String fileTypeId, final String fileName, final String bigPictureFileUrl, final String flag, final String volts, final String fileId, final String createdDate, final String fileTitle, final String fileNameForDelete,final String hadooppath, final String searchUserid) {
       
    	this.activity=activity;
    	this.topicId = topicId;
        this.visibility = visibility;
        this.displayableTopicCommentCount = displayableTopicCommentCount;
        this.flag = flag;
        this.volts = volts;
        this.fileId = fileId;
        this.fileLabel = fileLabel;
        this.fileTypeId = fileTypeId;
        this.createdDate = createdDate;
        this.fileName = fileName;
        this.bigPictureFileUrl = bigPictureFileUrl;
        this.displayableVolts = displayableVolts;
        this.fileTitle = fileTitle;
        this.fileNameForDelete = fileNameForDelete;
        this.hadooppath = hadooppath;
        this.searchUserid = searchUserid;
    }
    
    public String getBigPictureFileUrl() {
        return this.bigPictureFileUrl;
    }
    
    public String getCreatedDate() {
        return this.createdDate;
    }
    
    public String getDisplayableTopicCommentCount() {
        return this.displayableTopicCommentCount;
    }
    
    public String getDisplayableVolts() {
        return this.displayableVolts;
    }
    
    public String getFileId() {
        return this.fileId;
    }
    
    public String getFileLabel() {
        return this.fileLabel;
    }
    
    public String getFileName() {
        return this.fileName;
    }
    
    public String getFileNameForDelete() {
        return this.fileNameForDelete;
    }
    
    public String getFileTitle() {
        return this.fileTitle;
    }
    
    public String getFileTypeId() {
        return this.fileTypeId;
    }
    
    public String getFlag() {
        return this.flag;
    }
    
    public String getHadooppath() {
        return this.hadooppath;
    }
    
    public String getSearchUserid() {
        return this.searchUserid;
    }
    
    public String getTopicId() {
        return this.topicId;
    }
    
    public String getVisibility() {
        return this.visibility;
    }
    
    public String getVolts() {
        return this.volts;
    }
}
