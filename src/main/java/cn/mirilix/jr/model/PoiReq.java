/*
 * Empty class that does not extend BasicReq and has no fields or methods.
 */
package cn.mirilix.jr.model;

public class PoiReq {
}
