// Stand-in for com.google.android.gms.tasks.OnSuccessListener (Google Play services, not served):
// used by the FirebaseRemoteConfig stand-in's tasks.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
