/*
 * Declares callbacks for each stage of dragging a DragView, from begin through move and drop to
 * end, cancel or reset, each given a position, plus the view involved.
 */
package app.dragdrop;

import android.graphics.PointF;
import android.view.View;

import app.manager.DragView;
import app.model.ItemInfo;

public interface DragCallbacks {

void onDragReset();

void onDragBegin(DragView view, PointF position);

void onDragMove(DragView view, PointF position);

boolean onDragDrop(DragView view, PointF position, boolean success);

void onDragWithBounds(DragView view, PointF position, ItemInfo item);

void onDragEnd(DragView view, PointF position);

void onDragCancel(DragView view, PointF position);

View getView();
}
