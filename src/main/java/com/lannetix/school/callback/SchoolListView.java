/*
 * View contract for school lists: it shows a full list, one single school, or an empty state.
 */
package com.lannetix.school.callback;

import com.lannetix.school.entity.SchoolListEntity;

import java.util.List;

public interface SchoolListView {
    void showSchools(List<SchoolListEntity> entities);

    void showEmpty();

    void showSchool(SchoolListEntity entity);
}
