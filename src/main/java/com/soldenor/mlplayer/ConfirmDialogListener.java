/*
 * Asks before restarting an exercise: on click it shows a dialog whose OK button goes to
 * ClearAnswerConfirmListener and whose cancel button goes to DialogNoOpClickListener, each given
 * this listener.
 */
package com.soldenor.mlplayer;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {

    final ExerciseResultFragment owner;

    ConfirmDialogListener(ExerciseResultFragment exerciseresultfragment) {
        owner = exerciseresultfragment;
    }

    public void onClick(View view) {
        (new AlertDialog.Builder(owner.getActivity())).setTitle(R.string.app_name).setMessage(owner.getText(R.string.restartexercise)).setPositiveButton(owner.getText(R.string.OK), new ClearAnswerConfirmListener(this)).setNegativeButton(owner.getText(R.string.cancel), new DialogNoOpClickListener(this)).create().show();
    }
}
