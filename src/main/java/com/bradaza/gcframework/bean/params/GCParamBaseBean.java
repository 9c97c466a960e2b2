package com.bradaza.gcframework.bean.params;

/**
 * Base of the request parameter beans.
 */
public class GCParamBaseBean {
}
