/*
 * Response carrying only the envelope fields inherited from BaseResponse.
 */
package com.cynonex.o2o.model;

public class DefaultResponse extends BaseResponse {
}
