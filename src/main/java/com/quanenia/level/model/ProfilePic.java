/*
 * Declares get and set methods for a profile picture value, its file type and its signature, plus
 * a getter for an id that has no setter.
 */
package com.quanenia.level.model;

public abstract interface ProfilePic
{
  public abstract String getProfilePic();
  
  public abstract String getProfilePicFileType();
  
  public abstract String getProfilePicId();
  
  public abstract String getProfilePicSignature();
  
  public abstract void setProfilePic(String profilePic);
  
  public abstract void setProfilePicFileType(String fileType);
  
  public abstract void setProfilePicSignature(String signature);
}
