/*
 * Receives a loaded school entity together with its poster; SchoolDetailPresenter passes a null
 * poster when no ad could be loaded.
 */
package com.lannetix.school.callback;

import com.lannetix.entity.SchoolPoster;
import com.lannetix.school.entity.SchoolAtlasEntity;

public interface AdListener {
    void onAdLoaded(SchoolAtlasEntity entity, SchoolPoster poster);
}
