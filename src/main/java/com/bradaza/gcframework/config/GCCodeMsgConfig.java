package com.bradaza.gcframework.config;

/**
 * Base of the language classes that hold the framework's texts as static fields.
 */
public class GCCodeMsgConfig {
}
