package br.com.welmeren.osgi.notificationcenter.job;

/**
 * Marks a job whose duration is reported in the notifications it sends.
 */
public interface IMeasurablePerformance {
}
