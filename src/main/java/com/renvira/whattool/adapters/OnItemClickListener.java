/*
 * Callback the list adapters use to hand back a tapped row's MediaInfo.
 */
package com.renvira.whattool.adapters;

import com.renvira.whattool.activities.MediaInfo;

public interface OnItemClickListener {
    void onItemClick(MediaInfo mediaInfo);
}
