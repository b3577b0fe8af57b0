package kd.hr.ham.common.dispatch.constants.record;

/**
 * Constants of the dispatch record views; the plug-ins implement it and use none of its members yet.
 */
public interface DisprecordConstants {
}
