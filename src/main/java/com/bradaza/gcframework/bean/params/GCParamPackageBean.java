/*
 * A distinct type whose only members are those inherited from GCParamBaseBean.
 */
package com.bradaza.gcframework.bean.params;

public class GCParamPackageBean extends GCParamBaseBean {

}
