// Stand-in for the ad-mediation SDK (an ad service, served by no registry here): a shown ad's price.
package com.bytedance.msdk.api.v2

class GMAdEcpmInfo(val adNetworkPlatformName: String, val adNetworkRitId: String, val preEcpm: String)
