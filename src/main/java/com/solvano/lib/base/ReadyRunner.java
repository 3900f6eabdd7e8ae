/*
 * Posts the task to MainThread2 once start() has been called and the ready flag is true, in either
 * order; each later call that finds both conditions true posts it again.
 */
package com.solvano.lib.base;

import com.solvano.lib.concurrent.MainThread2;

public class ReadyRunner {


  private Runnable task;
  private boolean started;
  private boolean ready;

  public ReadyRunner(Runnable task) {
    this.task = task;
  }

  public void start() {
    started = true;
    runIfReady();
  }

  public void setReady(boolean ready) {
    this.ready = ready;
    runIfReady();
  }

  private void runIfReady() {
    if (started && ready && task != null) {
      MainThread2.getInstance().post(task);
    }
  }
}
