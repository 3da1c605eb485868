/*
 * Callback interface with one method that receives an integer grade.
 */
package com.torrono.ott.blkg.views.grade;

public interface IRecordCallback {

    public void onRecord(int grade);
}
