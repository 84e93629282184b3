/*
 * Public string fields for one video's URL, id, name and play time.
 */
package com.pridario.dance.video;

class VideoJsonBean {
    public String videourl;
    public String videoid;
    public String videoname;
    public String videoneedpost;
    public String videoplaytime;
}
