/*
 * Runnable that ends search mode: it restores the background, gives back the popup space and
 * removes focus from the search field.
 */
package app.homeviewmodel;

 public class SearchBarClearTask implements Runnable {
     public final SearchBarController controller;

     public SearchBarClearTask(SearchBarController controller) {
         this.controller = controller;
     }

     @Override
     public void run() {
         controller.activity.unDimBackground();
         controller.activity.unClearRoomForPopUp();
         controller.searchBar.editText.clearFocus();
     }
 }
