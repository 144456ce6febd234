// Stand-in for Umeng Share's ShareContent (not served by any registry): the text and media of one share.
package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;

public class ShareContent {
    public String mText;
    public BaseMediaObject mMedia;
}
