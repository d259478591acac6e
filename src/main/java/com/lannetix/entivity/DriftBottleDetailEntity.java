package com.lannetix.entivity;

/**
 * Drift bottle pick state: remaining picks, the cooldown in minutes, the last pick time and the
 * cap on picks.
 */
public class DriftBottleDetailEntity{
  /**
   * Milliseconds in one minute, used to convert interval from minutes into milliseconds.
   */
  public static final int min = 60 * 1000;
  /*
  * 可捡漂流瓶次数
  * */
  private int canUse;
  /*
  * 捡漂流瓶间隔 获得漂流瓶需要等待的时间间隔 minute
  * */
  private int interval;
  /*
  * 上次捡到漂流瓶的时间戳 millisecond
  * */
  private long lastGetTimeMillis;
  /*
  * 最大可捡次数
  * */
  private int maxTimes;

  public int getCanUse() {
    return canUse;
  }

  public int getInterval() {
    return interval;
  }

  public long getLastGetTimeMillis() {
    return lastGetTimeMillis;
  }

  public int getMaxTimes() {
    return maxTimes;
  }

  /**
   * Returns the seconds until the current interval ends, and 0 when canUse has reached maxTimes.
   * For example, with interval 5 and 130 s passed since the last pick, 300000 - 130000 = 170000 ms
   * gives 170. If interval is 0, there is no wait and 0 is returned.
   */
  public int getResultSS(){
    int tempSS = 0;
    if(canUse < maxTimes){// 未达到最大次数时，计算距下一次间隔结束的剩余秒数
      long cTimeMillis = System.currentTimeMillis();
      long dTimeMillis = cTimeMillis - lastGetTimeMillis;
      // interval * min is evaluated in int before it is widened to long, so it overflows once
      // interval goes above about 35791 minutes.
      long intervalMillis = interval * min;
      long result = intervalMillis == 0 ? 0 : intervalMillis - dTimeMillis % intervalMillis;
      if(result > 0){
        // result / 1000 is long division and already truncates, so ceil has no effect; 170500 ms
        // gives 170, not 171.
        tempSS = (int)Math.ceil(result / 1000);
      }
    }
    return tempSS;
  }

  public void setCanUse(int canUse) {
    this.canUse = canUse;
  }

  public void setInterval(int interval) {
    this.interval = interval;
  }

  public void setLastGetTimeMillis(long lastGetTimeMillis) {
    this.lastGetTimeMillis = lastGetTimeMillis;
  }

  public void setMaxTimes(int maxTimes) {
    this.maxTimes = maxTimes;
  }
}
