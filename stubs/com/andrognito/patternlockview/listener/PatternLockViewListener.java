// Stand-in for PatternLockView's listener (PatternLockViewListener).
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/** Told of each pattern drawn on a PatternLockView; does nothing unless overridden. */
public interface PatternLockViewListener {
    default void onComplete(List<PatternLockView.Dot> pattern) {
    }
}
