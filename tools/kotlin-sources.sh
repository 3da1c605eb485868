#!/usr/bin/env bash
# Gives kotlinc the .kt files of src/main/java that are in the build: links each one into
# target/kotlin-sources unless it matches a pattern of the pom's kotlin.excludes (one glob a line,
# relative to src/main/java, ** for any depth). kotlinc reads the Java sources through -Xjava-source-roots.
# usage: kotlin-sources.sh <project.basedir> <project.build.directory> (patterns in $KOTLIN_EXCLUDES)
set -euo pipefail
BASE=$1; OUT=$2/kotlin-sources
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
find . -name '*.kt' | sed 's#^\./##' | sort | while read -r f; do
  skip=
  while read -r p; do
    p=$(echo "$p" | xargs); [ -n "$p" ] || continue
    re=$(printf '%s' "$p" | sed 's#[.$]#\\&#g; s#\*\*#@@#g; s#\*#[^/]*#g; s#@@#.*#g')
    if [[ $f =~ ^$re$ ]]; then skip=1; break; fi
  done <<< "${KOTLIN_EXCLUDES:-}"
  [ -n "$skip" ] && continue
  mkdir -p "$OUT/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$OUT/$f"
done
echo "kotlin sources: $(find "$OUT" -name '*.kt' | wc -l)"
