// Stand-in for the allyes ad network SDK's reason of a failed ad request.
package com.allyes.a3.sdk.base;

public class ErrorCode {
}
