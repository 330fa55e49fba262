// Stand-in for the ad-mediation SDK (an ad service, served by no registry here): an error report.
package com.bytedance.msdk.api

class AdError(val code: Int, val message: String?)
