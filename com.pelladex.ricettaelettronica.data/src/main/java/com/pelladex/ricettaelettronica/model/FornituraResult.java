/*
 * Envelope for a supply call response, with an error list, pagination data, a list of returned
 * supplies and a success flag, all exposed through plain accessors. The fields are
 * package-private. success defaults to false, and data stays null until it is set.
 */
package com.pelladex.ricettaelettronica.model;

import java.util.List;

public class FornituraResult {

    List<ResultError> errors;

    WSPaginationResponse pagination;

    /**
     * Holds FornituraRet elements, so each entry carries a fornId on top of the supply fields.
     */
    List<FornituraRet> data;

    boolean success;

    public List<ResultError> getErrors() {
        return errors;
    }

    public void setErrors(List<ResultError> errors) {
        this.errors = errors;
    }

    public WSPaginationResponse getPagination() {
        return pagination;
    }

    public void setPagination(WSPaginationResponse pagination) {
        this.pagination = pagination;
    }

    public List<FornituraRet> getData() {
        return data;
    }

    public void setData(List<FornituraRet> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "QueryResult [errors=" + errors + ", pagination=" + pagination + ", data=" + data + ", success=" + success + "]";
    }
}
