/*
 * Stand-in for the missing native library behind com.zalnolia.melrefen.HNASignature.
 * Our own scheme, not the original one: the signature is the lowercase hex SHA-256 of the five
 * arguments in call order, each written as "<UTF-8 byte length>:<UTF-8 bytes>" (a null argument
 * counts as ""). backend/SignatureCheck.java computes the same value in Java to check requests.
 * Build: stubs/hnasignature/build.sh -> target/native/libhnasignature.so
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    uint32_t h[8];
    uint8_t buf[64];
    size_t buf_len;
    uint64_t total_len;
} sha256_ctx;

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2
};

#define ROTR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(sha256_ctx *c, const uint8_t *p) {
    uint32_t w[64], a, b, d, e, f, g, h, cc, t1, t2;
    int i;
    for (i = 0; i < 16; i++) {
        w[i] = ((uint32_t)p[4 * i] << 24) | ((uint32_t)p[4 * i + 1] << 16) |
               ((uint32_t)p[4 * i + 2] << 8) | (uint32_t)p[4 * i + 3];
    }
    for (i = 16; i < 64; i++) {
        uint32_t s0 = ROTR(w[i - 15], 7) ^ ROTR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROTR(w[i - 2], 17) ^ ROTR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    a = c->h[0]; b = c->h[1]; cc = c->h[2]; d = c->h[3];
    e = c->h[4]; f = c->h[5]; g = c->h[6]; h = c->h[7];
    for (i = 0; i < 64; i++) {
        t1 = h + (ROTR(e, 6) ^ ROTR(e, 11) ^ ROTR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        t2 = (ROTR(a, 2) ^ ROTR(a, 13) ^ ROTR(a, 22)) + ((a & b) ^ (a & cc) ^ (b & cc));
        h = g; g = f; f = e; e = d + t1;
        d = cc; cc = b; b = a; a = t1 + t2;
    }
    c->h[0] += a; c->h[1] += b; c->h[2] += cc; c->h[3] += d;
    c->h[4] += e; c->h[5] += f; c->h[6] += g; c->h[7] += h;
}

static void sha256_init(sha256_ctx *c) {
    static const uint32_t init[8] = {
        0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19
    };
    memcpy(c->h, init, sizeof(init));
    c->buf_len = 0;
    c->total_len = 0;
}

static void sha256_update(sha256_ctx *c, const uint8_t *data, size_t len) {
    c->total_len += len;
    while (len > 0) {
        size_t n = 64 - c->buf_len;
        if (n > len) n = len;
        memcpy(c->buf + c->buf_len, data, n);
        c->buf_len += n;
        data += n;
        len -= n;
        if (c->buf_len == 64) {
            sha256_block(c, c->buf);
            c->buf_len = 0;
        }
    }
}

static void sha256_final(sha256_ctx *c, uint8_t out[32]) {
    uint64_t bits = c->total_len * 8;
    uint8_t pad = 0x80, zero = 0, len_be[8];
    int i;
    sha256_update(c, &pad, 1);
    while (c->buf_len != 56) sha256_update(c, &zero, 1);
    for (i = 0; i < 8; i++) len_be[i] = (uint8_t)(bits >> (56 - 8 * i));
    sha256_update(c, len_be, 8);
    for (i = 0; i < 8; i++) {
        out[4 * i] = (uint8_t)(c->h[i] >> 24);
        out[4 * i + 1] = (uint8_t)(c->h[i] >> 16);
        out[4 * i + 2] = (uint8_t)(c->h[i] >> 8);
        out[4 * i + 3] = (uint8_t)c->h[i];
    }
}

/* UTF-16 to standard UTF-8, an unpaired surrogate becoming '?' as in Java's String.getBytes(UTF_8). */
static uint8_t *to_utf8(JNIEnv *env, jstring s, size_t *out_len) {
    jsize n, i, j = 0;
    jchar *chars;
    uint8_t *out;
    *out_len = 0;
    if (s == NULL) return NULL;
    n = (*env)->GetStringLength(env, s);
    chars = (jchar *)malloc((size_t)(n > 0 ? n : 1) * sizeof(jchar));
    out = (uint8_t *)malloc((size_t)n * 3 + 1);
    if (chars == NULL || out == NULL) { free(chars); free(out); return NULL; }
    (*env)->GetStringRegion(env, s, 0, n, chars);
    for (i = 0; i < n; i++) {
        uint32_t c = chars[i];
        if (c >= 0xD800 && c <= 0xDBFF && i + 1 < n && chars[i + 1] >= 0xDC00 && chars[i + 1] <= 0xDFFF) {
            c = 0x10000 + ((c - 0xD800) << 10) + (chars[i + 1] - 0xDC00);
            i++;
        } else if (c >= 0xD800 && c <= 0xDFFF) {
            c = '?';
        }
        if (c < 0x80) {
            out[j++] = (uint8_t)c;
        } else if (c < 0x800) {
            out[j++] = (uint8_t)(0xC0 | (c >> 6));
            out[j++] = (uint8_t)(0x80 | (c & 0x3F));
        } else if (c < 0x10000) {
            out[j++] = (uint8_t)(0xE0 | (c >> 12));
            out[j++] = (uint8_t)(0x80 | ((c >> 6) & 0x3F));
            out[j++] = (uint8_t)(0x80 | (c & 0x3F));
        } else {
            out[j++] = (uint8_t)(0xF0 | (c >> 18));
            out[j++] = (uint8_t)(0x80 | ((c >> 12) & 0x3F));
            out[j++] = (uint8_t)(0x80 | ((c >> 6) & 0x3F));
            out[j++] = (uint8_t)(0x80 | (c & 0x3F));
        }
    }
    free(chars);
    *out_len = (size_t)j;
    return out;
}

static void add_part(JNIEnv *env, sha256_ctx *c, jstring s) {
    size_t len;
    char prefix[32];
    uint8_t *bytes = to_utf8(env, s, &len);
    int n = snprintf(prefix, sizeof(prefix), "%zu:", len);
    sha256_update(c, (const uint8_t *)prefix, (size_t)n);
    if (bytes != NULL) {
        sha256_update(c, bytes, len);
        free(bytes);
    }
}

JNIEXPORT jstring JNICALL Java_com_zalnolia_melrefen_HNASignature_getHNASignature(
        JNIEnv *env, jclass cls, jstring a, jstring b, jstring c, jstring d, jstring e) {
    static const char hex[] = "0123456789abcdef";
    sha256_ctx ctx;
    uint8_t digest[32];
    char out[65];
    int i;
    (void)cls;
    sha256_init(&ctx);
    add_part(env, &ctx, a);
    add_part(env, &ctx, b);
    add_part(env, &ctx, c);
    add_part(env, &ctx, d);
    add_part(env, &ctx, e);
    sha256_final(&ctx, digest);
    for (i = 0; i < 32; i++) {
        out[2 * i] = hex[digest[i] >> 4];
        out[2 * i + 1] = hex[digest[i] & 0x0F];
    }
    out[64] = '\0';
    return (*env)->NewStringUTF(env, out);
}
