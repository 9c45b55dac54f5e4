/*
 * Empty class with no fields or methods; Gson serializes an instance as {}.
 */
package com.belnevo.winerystar.api.bean.request;

public class BaseRequestBean {
}
