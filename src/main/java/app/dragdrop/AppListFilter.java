/*
 * Declares a boolean check over a list of AppInfo entries.
 */
package app.dragdrop;

import app.model.AppInfo;

import java.util.List;

public interface AppListFilter {
    boolean filter(List<AppInfo> appList);
}
