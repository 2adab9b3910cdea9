// Stand-in for Huawei's HMF tasks (com.huawei.hmf.tasks), part of the HMS push SDK, which no
// registry serves: told when a Task has finished.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
