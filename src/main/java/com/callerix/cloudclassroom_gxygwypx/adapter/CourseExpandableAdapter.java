/*
 * Feeds an ExpandableListView with a class's units as groups and each unit's courses as children.
 * Group rows show the unit name and its course count. Child rows show course name and lecturer,
 * plus a completion word and studied minutes only when registerStatus is 2. Both the module list
 * and registerStatus can be replaced later, and each setter refreshes the list. Ids are plain
 * positions and hasStableIds is false, so the view keeps no per-item identity across data changes.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ModuleCourseBean;
import com.callerix.cloudclassroom_gxygwypx.util.TextHelper;

import java.util.List;

/**
 * 班级课程：单元为组，课程为子项；可学习（register_status 2）时显示学习进度
 */
public class CourseExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Must be non-null, and so must every module's course list, because the counts and getters
     * dereference them directly.
     */
    private List<ModuleCourseBean> modules;
    private int registerStatus;

    public CourseExpandableAdapter(Context context, List<ModuleCourseBean> modules, int registerStatus) {
        this.context = context;
        this.modules = modules;
        this.registerStatus = registerStatus;
    }

    public void setData(List<ModuleCourseBean> modules) {
        // The list is kept by reference, not copied.
        this.modules = modules;
        notifyDataSetChanged();
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return modules.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return modules.get(groupPosition).course.size();
    }

    @Override
    public ModuleCourseBean getGroup(int groupPosition) {
        return modules.get(groupPosition);
    }

    @Override
    public CourseBean getChild(int groupPosition, int childPosition) {
        return modules.get(groupPosition).course.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they repeat across groups; hasStableIds returns
        // false, so the view does not depend on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated only when none is offered, and every field below
        // is rewritten so nothing from a previous row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_module, parent, false);
        }
        ModuleCourseBean module = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_module_name)).setText(module.unit_name);
        ((TextView) convertView.findViewById(R.id.tv_course_count)).setText(
                TextHelper.formatString(R.string.tv_lecture_course_count, module.course.size()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_course, parent, false);
        }
        CourseBean course = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_course_name)).setText(course.course_name);
        ((TextView) convertView.findViewById(R.id.tv_lecturer)).setText(course.lecturer);
        TextView tvState = convertView.findViewById(R.id.tv_course_state);
        // 未报名通过的班级不显示学习进度
        if (registerStatus == 2) {
            tvState.setVisibility(View.VISIBLE);
            // The value is treated as seconds and cut to whole minutes, e.g. "150" gives 150 / 60
            // = 2. An empty or null value gives 0, and a non-numeric string would throw
            // NumberFormatException.
            int minutes = TextUtils.isEmpty(course.study_duration) ? 0 : Integer.parseInt(course.study_duration) / 60;
            tvState.setText(TextHelper.formatString(R.string.tv_class_course_state,
                    MyApplication.getResString(course.is_completed == 1 ? R.string.completed_yes : R.string.completed_no), minutes));
        } else {
            // Hidden explicitly because a recycled view may still show the label from a row drawn
            // while status was 2.
            tvState.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
