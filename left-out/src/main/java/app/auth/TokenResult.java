/*
 * Immutable value holding a token, its expiration timestamp and a ResponseCode. equals and
 * hashCode both use these three fields with null-aware checks, so results with equal fields behave
 * as the same key. newBuilder returns an l_2 with its b field preset to 0L.
 */
package app.auth;

import h8.l_2;

public final class TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final ResponseCode responseCode;

    public TokenResult(String token, long tokenExpirationTimestamp, ResponseCode responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    public static l_2 newBuilder() {
        l_2 builder = new l_2();
        builder.b = 0L;
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TokenResult)) {
            return false;
        }
        TokenResult tokenResult = (TokenResult) obj;
        return (this.token == null ? tokenResult.token == null : this.token.equals(tokenResult.token)) && this.tokenExpirationTimestamp == tokenResult.tokenExpirationTimestamp && (this.responseCode == null ? tokenResult.responseCode == null : this.responseCode.equals(tokenResult.responseCode));
    }

    @Override
    public int hashCode() {
        long timestamp = this.tokenExpirationTimestamp;
        // The long timestamp is folded into an int by XORing its upper and lower halves, then each
        // field is mixed in with the multiplier 1000003. A null token or response code contributes
        // 0.
        return ((((this.token == null ? 0 : this.token.hashCode()) ^ 1000003) * 1000003 ^ (int) (timestamp ^ (timestamp >>> 32))) * 1000003) ^ (this.responseCode == null ? 0 : this.responseCode.hashCode());
    }

    @Override
    public String toString() {
        return "TokenResult{token=" + this.token + ", tokenExpirationTimestamp=" + this.tokenExpirationTimestamp + ", responseCode=" + this.responseCode + "}";
    }
}
