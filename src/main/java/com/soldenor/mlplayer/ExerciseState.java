/*
 * Shared state for exam and exercise screens: the lists, the chosen items, their indexes and
 * remaining time. Both indexes start at 0 and all references start null. remainTime is not set
 * here, so it keeps Java's default of 0.
 */
package com.soldenor.mlplayer;

import com.soldenor.mlplayer.business.CMExamList;
import com.soldenor.mlplayer.business.CMExerciseList;
import com.soldenor.mlplayer.business.TExamListItem;
import com.soldenor.mlplayer.business.TExerciseListItem;

public class ExerciseState
{
  public int examIndex;
  public CMExamList examList;
  public TExamListItem examItem;
  public int exerciseIndex;
  public int remainTime;
  public CMExerciseList exerciseList;
  public TExerciseListItem exerciseItem;
  final CMGlobal global;

  public ExerciseState(CMGlobal global)
  {
    this.global = global;
    this.exerciseList = null;
    this.examList = null;
    this.exerciseItem = null;
    this.examItem = null;
    this.exerciseIndex = 0;
    this.examIndex = 0;
  }
}
