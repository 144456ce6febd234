// Stand-in for the ad SDK's base of its web-page JS objects (com.telmeno.core.base.common.CommonBase): the type the
// app names when it hands a pending landing page its JS interface class.
package com.telmeno.core.base.common;

public class CommonBase {
}
