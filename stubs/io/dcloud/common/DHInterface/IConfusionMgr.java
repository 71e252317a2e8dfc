// Stand-in for the DCloud runtime's IConfusionMgr (an outside SDK no registry serves): a marker with no called members.
package io.dcloud.common.DHInterface;

public interface IConfusionMgr {
}
