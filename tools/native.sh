#!/usr/bin/env bash
# Builds the stand-in native libraries of stubs/native (FModPlayApi's libfmod, libfmodL, libfmod-play; the GIF library's
# libpl_droidsonroids_gif) for this machine into target/native, where the tests' java.library.path points.
# Arguments: project dir, build dir, JDK home.
set -euo pipefail
src="$1/stubs/native"
out="$2/native"
mkdir -p "$out"
inc=(-I"$3/include" -I"$3/include/linux")
gcc -shared -fPIC -O2 "${inc[@]}" "$src/fmod_play.c" -o "$out/libfmod-play.so"
for lib in fmod fmodL; do
  gcc -shared -fPIC "$src/fmod.c" -o "$out/lib$lib.so"
done
gcc -shared -fPIC -O2 "${inc[@]}" "$src/gif.c" -o "$out/libpl_droidsonroids_gif.so"
