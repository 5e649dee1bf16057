#version 150

uniform sampler2D Sampler0;
uniform vec4 ColorModulator;
uniform float time;
uniform float yaw;
uniform float pitch;
uniform float externalScale;
uniform float opacity;
uniform float cosmicuvs[40];
uniform int mode;

in vec4 vertexColor;
in vec2 texCoord0;
in vec3 viewPos;

out vec4 fragColor;

mat2 turn(float a) {
    return mat2(cos(a), sin(a), -sin(a), cos(a));
}

void main() {
    // The item's own texture masks the effect.
    vec4 mask = texture(Sampler0, texCoord0);
    if (mask.a < 0.1) discard;
    // View-space position in units of externalScale (GUI pixels are scaled down to about block size).
    vec2 p = viewPos.xy / externalScale;
    // The view ray, turned by the player's pitch and yaw so it points the same way in the world.
    vec3 dir = normalize(vec3(p, -1.0));
    dir.yz = turn(pitch) * dir.yz;
    dir.xz = turn(yaw) * dir.xz;
    vec3 col = vec3(0.0);
    for (int i = 0; i < 10; i++) {
        float depth = 1.0 + float(i) * 0.5;
        vec2 uv;
        if (mode == 0) {
            // Default: the layers hang on a sphere around the viewer and stay fixed in the world as the view turns.
            uv = vec2(atan(dir.x, -dir.z), asin(dir.y)) * depth;
        } else {
            // Alternative: the layers lie flat across the view and slide with the view's turn, the nearer ones faster.
            uv = p * depth + vec2(yaw, pitch) / depth;
        }
        // Each layer is turned its own way and scrolls with time, then wraps into cosmic sprite i.
        uv = fract(turn(float(i) * 1.3) * uv + vec2(0.0, time * 0.003 * depth));
        vec4 r = vec4(cosmicuvs[i * 4], cosmicuvs[i * 4 + 1], cosmicuvs[i * 4 + 2], cosmicuvs[i * 4 + 3]);
        vec4 s = texture(Sampler0, mix(r.xy, r.zw, uv));
        col += s.rgb * s.a * (1.0 - float(i) * 0.08);
    }
    fragColor = vec4(col * 0.35, mask.a * opacity) * vertexColor * ColorModulator;
}
