package com.soldenor.mlplayer;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before clearing answers; the positive button runs
 * ClearAnswerConfirmListener.
 */
class ConfirmDialogListener implements View.OnClickListener {

    final ExerciseResultFragment owner;

    ConfirmDialogListener(ExerciseResultFragment exerciseresultfragment) {
        owner = exerciseresultfragment;
    }

    public void onClick(View view) {
        (new AlertDialog.Builder(owner.getActivity())).setTitle(2131099692).setMessage(owner.getText(2131100113)).setPositiveButton(owner.getText(2131099694), new ClearAnswerConfirmListener(this)).setNegativeButton(owner.getText(2131099695), new DialogNoOpClickListener(this)).create().show();
    }
}
