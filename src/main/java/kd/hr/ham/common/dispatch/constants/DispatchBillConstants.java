package kd.hr.ham.common.dispatch.constants;

/**
 * Constants of the dispatch bill pages; the plug-ins implement it and use none of its members yet.
 */
public interface DispatchBillConstants {
}
