#version 150
in vec3 Position;
in vec2 UV0;
uniform float time;
uniform float yaw;
uniform float pitch;
uniform float externalScale;
out vec2 texCoord0;
void main() { gl_Position = vec4(Position, 1.0); texCoord0 = UV0; }
