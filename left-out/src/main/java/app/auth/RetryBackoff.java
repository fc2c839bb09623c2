/*
 * Tracks consecutive failed responses and decides when the next request may go out. recordResponse
 * updates the failure count and the earliest allowed time, computeBackoffMillis picks the wait
 * from the response code, and isRequestAllowed compares the clock with that time. All three are
 * synchronized on the instance, so threads see one consistent count and time.
 */
package app.auth;

import java.util.concurrent.TimeUnit;

import y8.j_2;

public final class RetryBackoff {
    public final j_2 timeProvider = j_2.a();
    public static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);
    public static final long LONG_DELAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    public int failureCount = 0;
    public long nextAllowedTime = 0;

    public synchronized long computeBackoffMillis(int responseCode) {
        // Rate-limited and server errors back off exponentially; other failures wait a day.
        if (responseCode != 429 && (responseCode < 500 || responseCode >= 600)) {
            return LONG_DELAY_MILLIS;
        }
        // This runs after the count is incremented, so the first 503 gives 2^1 = 2 ms plus 0 to
        // 999 random ms. The sum is capped at 1,800,000 ms.
        return (long) Math.min(Math.pow(2.0d, this.failureCount) + ((long) (Math.random() * 1000.0d)), (double) MAX_BACKOFF_MILLIS);
    }

    public synchronized boolean isRequestAllowed() {
        // With no recorded failures the clock is not read, so a nextAllowedTime left behind by
        // resetFailures has no effect.
        return this.failureCount == 0 || currentTimeMillis() > this.nextAllowedTime;
    }

    public synchronized void resetFailures() {
        this.failureCount = 0;
    }

    public synchronized void recordResponse(int responseCode) {
        if ((responseCode >= 200 && responseCode < 300) || responseCode == 401 || responseCode == 404) {
            resetFailures();
            return;
        }
        this.failureCount++;
        this.nextAllowedTime = currentTimeMillis() + computeBackoffMillis(responseCode);
    }

    // Both clock variants read the system time.
    private long currentTimeMillis() {
        switch (this.timeProvider.a.a) {
            case 9:
                return System.currentTimeMillis();
            default:
                return System.currentTimeMillis();
        }
    }
}
