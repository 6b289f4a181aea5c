package android.app;

parcelable ActivityManager.RunningTaskInfo;
