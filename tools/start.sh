#!/usr/bin/env bash
# Starts the app (the real App and AppActivity) under Robolectric, its host here: prints the screen
# shown and its texts, and writes target/start.png where the native graphics runtime loads.
# Usage: bash tools/start.sh [stored age]
cd "$(dirname "$0")/.."
args=(-Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.age="${1:-0}")
# The native graphics runtime ships Linux x86_64 libraries only.
[ "$(uname -m)" = x86_64 ] && args+=(-Drobolectric.graphicsMode=NATIVE)
mvn -q -B test "${args[@]}"
