// Stand-in for Flutter's engine (not served by any registry here): it only holds the messenger.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine {
    val dartExecutor = DartExecutor()
}
