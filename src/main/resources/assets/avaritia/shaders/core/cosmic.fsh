#version 150
uniform sampler2D Sampler0;
uniform float opacity;
uniform float cosmicuvs[40];
uniform int mode;
in vec2 texCoord0;
out vec4 fragColor;
void main() { fragColor = texture(Sampler0, texCoord0) * opacity; }
