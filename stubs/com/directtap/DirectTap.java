// Stand-in for the DirectTap ad SDK: the starter and the full-screen ad do nothing, and the icon
// builder gives a plain DirectTapIcon box.
package com.directtap;

import android.app.Activity;
import android.content.Context;

public class DirectTap {
    public static class Starter {
        public Starter(Context context, String appId) {
        }

        public void start() {
        }
    }

    public static class Icon {
        private final Context context;
        private int number = 1, size = 50, orientation;

        public Icon(Context context) {
            this.context = context;
        }

        public Icon setIconNumber(int number) {
            this.number = number;
            return this;
        }

        public Icon setIconSize(int size) {
            this.size = size;
            return this;
        }

        public Icon setIconOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public DirectTapIcon build() {
            return new DirectTapIcon(context, number, size, orientation);
        }
    }

    public static class FullScreen {
        public FullScreen(Activity activity) {
        }

        public void show() {
        }
    }
}
