// Stand-in for PatternLockView's listener (PatternLockViewListener, shrunk name e.d.a.h.a).
package e.d.a.h;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/** Told of each pattern drawn on a PatternLockView; does nothing unless overridden. */
public interface a {
    default void onComplete(List<PatternLockView.Dot> pattern) {
    }
}
