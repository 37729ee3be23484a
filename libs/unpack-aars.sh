#!/usr/bin/env bash
# Unpacks each AAR in <aar dir>: its classes (and bundled jars) into <classes dir>, its res/,
# assets/ and manifest into <unpacked dir>/<name> for aapt.
# Usage: unpack-aars.sh <aar dir> <classes dir> <unpacked dir>
set -euo pipefail
shopt -s nullglob
aar_dir=$1 classes=$2 unpacked=$3
mkdir -p "$classes" "$unpacked"
for aar in "$aar_dir"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
  done
  # Debian's aapt refuses <id name="x"/> in values (it takes <item type="id" name="x"/>) and a
  # format on a framework attribute that a styleable names again.
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  fi
done
rm -f "$classes/META-INF/MANIFEST.MF"
