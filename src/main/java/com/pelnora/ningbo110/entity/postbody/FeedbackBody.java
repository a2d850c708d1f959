/*
 * Mutable holder of feedback text, a type code, image ids and a contact string.
 */
package com.pelnora.ningbo110.entity.postbody;

public class FeedbackBody {
    public String extraContent;
    public int type;
    public String imageIds;
    public String contact;
    public String content;
    public String hideContent;
}
