package com.soldenor.mlplayer;

/**
 * Deferred load posted to the list view's queue, so it runs after any pending layout.
 */
class LoadCourseRunnable implements Runnable
{
    final CourseInfoPage owner;

    LoadCourseRunnable(CourseInfoPage page) {
        this.owner = page;
    }

    @Override
    public void run() {
        // Only model 0 loads here; clearing the flag first stops onActivityCreated from sending the
        // same request again.
        if ((owner.loadPending)
                && (owner.parentFragment.model == 0)) {
            owner.loadPending = false;
            owner.courseInfo.RequestCourseAndClass(owner.classItem
                    .GetID());
            owner.showLoading();
        }
    }
}
